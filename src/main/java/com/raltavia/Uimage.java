/*
 * Draws one bitmap layer that moves with a shared offset and builds it from a JSON description
 * sized against the screen. parseFromjson turns alignment keys into a pixel rectangle and loads
 * the asset, and draw scales and rotates around that rectangle's center before drawing the bitmap
 * and then its children under the same transform.
 */
package com.raltavia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import org.json.JSONObject;

public class Uimage extends Urect {
    public Bitmap img;
    String name;
    public Uimage(String name,double x, double y, double w, double h, int color, double rotate, double scale, double factore, boolean reverse, Bitmap img) {
        super(x, y, w, h, rotate, scale, factore, reverse);
        this.img = img;
        this.name = name;
    }

    @Override
    public void draw(Canvas canvas, double offsetY, double offsetX) {
        // The offsets are scaled by factor and negated when reverse is set. Example: factor 0.5
        // and offsetX 20 give 10, or -10 when reversed.
        this.offsetY = factor * offsetY * (reverse? -1:1);
        this.offsetX = factor * offsetX * (!reverse? 1:-1);
        if(canvas != null) {
            int sc=canvas.save();
            // The pivot is x + offset + width / 2 on each axis. Example: x 100, offset 0 and
            // width 400 give a pivot of 300.
            canvas.scale((float) scale, (float) scale, (float) (x + this.offsetX + width / 2), (float) (y + this.offsetY + height / 2));
            canvas.rotate((float) rotate, (float) (x + this.offsetX + width / 2), (float) (y + this.offsetY + height / 2));
            // The destination is centered on the canvas and then shifted by the offset. Example: a
            // canvas 1080 wide and a width of 1200 give a delta of 60, so the image spans -60 to
            // 1140.
            double widthDelta = (width - canvas.getWidth())/2;
            double heightDelta = (height - canvas.getHeight())/2;

            double marginTop = -1 * heightDelta;
            double marginLeft = -1 * widthDelta;
            if (img != null) {
                Rect src = new Rect(0, 0, img.getWidth(), img.getHeight());
                Rect dest = new Rect((int)(marginLeft + this.offsetX), (int)(marginTop + this.offsetY), (int)(marginLeft + this.offsetX + width), (int)(marginTop + this.offsetY + height));

                canvas.drawBitmap(img, src, dest, paint);
            }
            // Children get the raw offsets and apply their own factor, inside the saved state so
            // they share this scale and rotation.
            drawChilds(canvas, offsetY, offsetX);
            canvas.restoreToCount(sc);
        }
    }
    /**
     * Any exception, such as a missing key, is logged and null is returned, so callers must check
     * the result.
     */
    public static Uimage parseFromjson(JSONObject json, Context context)
    {
        Uimage img = null;
        try {
            String xAlign = json.getString("x");
            String yAlign = json.getString("y");
            String heightAlign = json.getString("h");
            String widthAlign = json.getString("w");
            String imgName = json.getString("name");
            double rotate = json.getDouble("rotate");
            double scale = json.getDouble("scale");
            double movementFactore = json.getDouble("movementFactore");
            boolean reverse = json.getBoolean("reverse");
            String imageAssetName = json.getString("img");
            Bitmap bitmap = imageHelper.getBitmapFromAsset(context,"images/" + imageAssetName);
            double x = 0;
            double y = 0;
            double width = 0;
            double height = 0;
            int screenHeight = Uscreen.height;
            int screenWidth = Uscreen.width;

            // Heights that are not "fill" or "fillCenter" are divisors of the screen width.
            // Example: width 1080 and h of 2 give 540.
            if(heightAlign.equals("fill") || heightAlign.equals("fillCenter"))
            {
                height = screenHeight;
            }
            else {
                height = screenWidth/json.getDouble("h");
            }
            // "fillCenter" keeps the bitmap's aspect ratio. Example: an 800 by 400 bitmap at
            // height 1080 gives a width of 2160.
            if(widthAlign.equals("fillCenter")){
                double ratio = (double) bitmap.getWidth() / bitmap.getHeight();
                width = ratio * height;
                Log.e("width__", "" + width);
            }
            else if(widthAlign.equals("fill")){
                width = Uscreen.width;
            }
            else {
                width = screenWidth/json.getDouble("w");
            }
            // Both branches give (screen width - width) / 2, which centers the layer. Example:
            // width 2160 on a 1080 screen gives x = -540.
            if(xAlign.equals("center")) {
                if (width > Uscreen.width) {
                    x = -1 * (width - Uscreen.width) / 2f;
                } else {
                    x = (Uscreen.width - width) / 2f;
                }
            }
            else {
                x = screenWidth * json.getDouble("x");
            }
            if(yAlign.equals("center"))
            {
                y = 0;
            }
            else {
                y = screenWidth * json.getDouble("y");
            }

            img = new Uimage(imgName,x, y, width, height, -1, rotate, scale, movementFactore, reverse, bitmap);
        }
        catch (Exception e)
        {
            Log.e("exception", "while parsing Uimage " + e.getMessage());
        }
        return img;
    }
}
