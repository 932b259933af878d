/*
 * A plain holder that DatabaseHelper.getAllTopics fills from one topics row. Each column maps to
 * the public field of the same name.
 */
package model;

/**
 * One row of the course list: a lesson (type 1), an evaluation (type 2) or a premium evaluation
 * (type 4).
 */
public class Topic {
    public int id;
    public String name;
    public int score;
    public int total;
    public int type;
    public int pronunId;
    public int exserciseId;

    public Topic() {
    }

    /**
     * Only id and name are set. The numeric fields stay 0 until the caller fills them.
     */
    public Topic(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
