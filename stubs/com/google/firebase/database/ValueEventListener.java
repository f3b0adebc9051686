/* Stand-in (stubs/), not the Firebase SDK: Callback of DatabaseReference.addValueEventListener. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
