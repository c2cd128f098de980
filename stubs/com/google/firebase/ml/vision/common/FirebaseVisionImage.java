/*
 * Stand-in for Firebase ML Kit's com.google.firebase.ml.vision.common.FirebaseVisionImage: the picture
 * to recognize, kept as pixels (fromBitmap copies the bitmap's pixels at once) or as the JPEG bytes of
 * a media image with its rotation, decoded with javax.imageio and turned upright when the recognizer
 * asks for it.
 */
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

public class FirebaseVisionImage {

    private final BufferedImage picture;
    private final byte[] jpeg;
    private final int rotation;

    private FirebaseVisionImage(BufferedImage picture, byte[] jpeg, int rotation) {
        this.picture = picture;
        this.jpeg = jpeg;
        this.rotation = rotation;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        picture.setRGB(0, 0, width, height, pixels, 0, width);
        return new FirebaseVisionImage(picture, null, 0);
    }

    /**
     * rotation is a Surface.ROTATION_* value (0-3): the quarter turns clockwise that make the image
     * upright. The stand-in reads JPEG images only.
     */
    public static FirebaseVisionImage fromMediaImage(Image image, int rotation) {
        if (rotation < 0 || rotation > 3) {
            throw new IllegalArgumentException("Invalid rotation: " + rotation);
        }
        if (image.getFormat() != ImageFormat.JPEG) {
            throw new IllegalArgumentException("Only JPEG images are supported");
        }
        ByteBuffer buffer = image.getPlanes()[0].getBuffer().duplicate();
        buffer.rewind();
        byte[] jpeg = new byte[buffer.remaining()];
        buffer.get(jpeg);
        return new FirebaseVisionImage(null, jpeg, rotation);
    }

    /** The stand-in's hand-over to the recognizer: the picture, upright. */
    public BufferedImage getUprightPicture() throws IOException {
        if (picture != null) {
            return picture;
        }
        BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(jpeg));
        if (decoded == null) {
            throw new IOException("Cannot decode the image");
        }
        if (rotation == 0) {
            return decoded;
        }
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        BufferedImage upright = rotation == 2
                ? new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
                : new BufferedImage(height, width, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = decoded.getRGB(x, y);
                if (rotation == 1) {
                    upright.setRGB(height - 1 - y, x, rgb);
                } else if (rotation == 2) {
                    upright.setRGB(width - 1 - x, height - 1 - y, rgb);
                } else {
                    upright.setRGB(y, width - 1 - x, rgb);
                }
            }
        }
        return upright;
    }
}
