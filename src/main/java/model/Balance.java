/*
 * Public field and no-argument constructor let Firestore map the document's credits onto it.
 */
package model;

/**
 * The credit balance kept in the cloud store under "users"/uid.
 */
public class Balance {
    public int credits;

    public Balance() {
    }
}
