package com.b.a;

/**
 * Stand-in for a billing result, which no registry serves: a() tells success (response 0).
 */
public class e {
    final int response;
    final String message;

    public e(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean a() {
        return response == 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
