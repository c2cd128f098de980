/*
 * A mutable integer x/y point; both coordinates are zero until set.
 */
package com.eltefen.codebhak.selector;

public class Vertex {

    private int positionX;

    private int positionY;

    public int getPositionX() {
        return positionX;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

}
