/*
 * Stand-in for the Twitter sign-in proxy's user: Twitter sign-in is an outside service and is not
 * rebuilt here. Carries the Twitter user id that EfTwitterProxy signs in with.
 */
package com.ef.twitter;

public class User {
    private final long id;

    User(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
