/*
 * Contract for objects that can produce a text description of themselves.
 */
package com.obvorio.frame.error;

public interface Describable {

    String describe();
}
