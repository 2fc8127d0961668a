package com.b.a;

/**
 * Stand-in for a billing purchase, which no registry serves. The billing stand-in never makes one.
 */
public class g {
}
