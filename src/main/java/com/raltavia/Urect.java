/*
 * Base drawable node: holds a rectangle, transform values and a paint, and a lazily created child
 * list. draw turns the incoming offsets into this node's own offsets, applies scale and rotation
 * in a saved canvas state, draws the children in order, and then restores the canvas.
 */
package com.raltavia;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class Urect {
    public double x;
    public double y;
    public double width;
    public double height;
    int color;
    public double factor;
    public double rotate;
    public double scale;
    public double alpha;
    boolean reverse;
    double offsetY = 0;
    double offsetX = 0;
    Paint paint;
    public List<Urect> childs;
    public Urect(double x, double y, double w, double h, double rotate, double scale, double factore, boolean reverse) {
        this.x = x;
        this.y = y;
        this.reverse = reverse;
        this.factor = factore;
        this.width = w;
        this.height = h;
        this.rotate = rotate;
        this.scale = scale;
        paint = new Paint();
        alpha = 255;
    }
    public void setColor(int color)
    {
        this.color = color;
        paint.setColor(color);
    }
    public  void addChild(Urect child)
    {
        // The list stays null until the first child is added, which is why drawChilds checks for
        // null.
        if(childs == null)
        {
            childs = new ArrayList<>();
        }
        childs.add(child);
    }
    public void draw(Canvas canvas, double offsetY, double offsetX) {
        this.offsetY = factor * offsetY * (reverse? -1:1);
        this.offsetX = factor * offsetX * (!reverse? 1:-1);
        if(canvas != null) {
            int sc=canvas.save();
            // Here the pivot is (x + offset + width) / 2, not x + offset + width / 2 as in Uimage.
            // Example: x 100, offset 0 and width 400 give 250.
            canvas.scale((float) scale, (float) scale, (float) ((x + this.offsetX + width) / 2), (float) ((y + this.offsetY + height) / 2));
            canvas.rotate((float) rotate, (float) ((x + this.offsetX + width) / 2), (float) ((y + this.offsetY + height) / 2));
            drawChilds(canvas, offsetY, offsetX);
            canvas.restoreToCount(sc);
        }
    }
    public void drawChilds(Canvas canvas, double offsetY, double offsetX)
    {
        if(childs!= null)
        {
            for(int i=0; i < childs.size() ; i++)
            {
                childs.get(i).draw(canvas, offsetY, offsetX);
            }
        }
    }
}
