/*
 * Holds one task's text, translation, expected answer, topic id and optional description, plus the
 * answer the learner typed; isCorrect compares the two. Being Parcelable lets an exercise travel
 * in an Intent or Bundle. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One "tasks" row: a question with its "________" blank, or an intro page when desciption is set.
 */
public class Exercise implements Parcelable {
    public String text;
    public String translation;
    public String answer;
    public int topic;
    public String desciption;
    /**
     * Never null: it starts as "" and the setter turns null into "", so isCorrect can trim it
     * safely.
     */
    private String typeAnswer = "";

    public Exercise(String text, String translation, String answer, int topic) {
        this.text = text;
        this.translation = translation;
        this.answer = answer;
        this.topic = topic;
    }

    public String getAnswer() {
        return answer;
    }

    public String getTypeAnswer() {
        return typeAnswer;
    }

    public void setTypeAnswer(String typeAnswer) {
        this.typeAnswer = typeAnswer == null ? "" : typeAnswer;
    }

    /**
     * The typed answer matches the expected one, ignoring case and the spaces around them.
     */
    public boolean isCorrect() {
        // For example, a typed " Is " against the answer "is" counts as correct.
        return typeAnswer.trim().equalsIgnoreCase(answer.trim());
    }

    protected Exercise(Parcel in) {
        text = in.readString();
        translation = in.readString();
        answer = in.readString();
        topic = in.readInt();
        desciption = in.readString();
        // Goes through the setter, so a null read from the parcel becomes "".
        setTypeAnswer(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field, or values land in the
        // wrong fields.
        dest.writeString(text);
        dest.writeString(translation);
        dest.writeString(answer);
        dest.writeInt(topic);
        dest.writeString(desciption);
        dest.writeString(typeAnswer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Exercise> CREATOR = new Creator<Exercise>() {
        @Override
        public Exercise createFromParcel(Parcel in) {
            return new Exercise(in);
        }

        @Override
        public Exercise[] newArray(int size) {
            return new Exercise[size];
        }
    };
}
