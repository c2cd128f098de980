/*
 * Declares the label and code accessors of a keyboard key.
 */
package com.eltefen.codebhak.keyboard;

public class Key {

    public String getLabel(){
        throw null;
    }

    public int getCode(){
        throw null;
    }
}
