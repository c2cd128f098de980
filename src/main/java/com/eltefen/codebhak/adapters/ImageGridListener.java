/*
 * Callback that receives the URL of the tapped grid image.
 */
package com.eltefen.codebhak.adapters;

public interface ImageGridListener {
    void onClick(String imageUrl);
}
