/*
 * Public fields and a no-argument constructor let Firestore map a document onto it.
 */
package model;

/**
 * One app of the "apps" collection.
 */
public class AppItem {
    public String packageName;
    public String name;

    public AppItem() {
    }
}
