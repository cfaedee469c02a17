/*
 * Plain holders of position, size, bitmap and speed for the plane, clouds, coins and rocks;
 * PlayView changes their fields each frame and draws each with its own Paint.
 */
package entities

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint

// the things PlayView moves and draws; x, y, width and height are in pixels, speeds in pixels per ms

class Plane(var x: Int, var y: Int, val width: Int, val height: Int, var bitmap: Bitmap) {
    /**
     * Keeps the first bitmap, since bitmap may be replaced.
     */
    val originalBitmap: Bitmap = bitmap
    val paint = Paint()
    /**
     * Velocity set from touches; with dx -1, a 10 ms update moves x by -10.
     */
    var dx = 0
    var dy = 0
}

class Cloud(var x: Int, var y: Int, val width: Int, val height: Int, val bitmap: Bitmap) {
    val paint = Paint()
    var speed = 0
    var isVisible = true
}

class Coin(var x: Int, var y: Int, val width: Int, val height: Int, val bitmap: Bitmap) {
    val paint = Paint()
    var speed = 0
    var isVisible = true
}

class Rock(var x: Int, var y: Int, val width: Int, var height: Int) {
    /**
     * Drawn as a dark gray shape, with no bitmap.
     */
    val paint = Paint().apply { color = Color.DKGRAY }
    var speed = 0
    var isVisible = true
}
