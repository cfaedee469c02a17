/*
 * Runs a side-scrolling plane game on a SurfaceView, with a worker thread looping lockCanvas,
 * drawFrame, update and unlockCanvasAndPost while running is true. surfaceCreated sizes the play
 * area and sprites from the view's width, height and level, then starts that thread.
 * surfaceDestroyed clears running and joins it. Touches set the plane's velocity, which update
 * applies and decays, while the cloud, rock and coin scroll left and wrap around. update reports
 * coin pickups, crashes and the timed end through PlayCallBack, which the hosting context must
 * implement.
 */
package com.quasalix.aviatorpobeda

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import entities.Cloud
import entities.Coin
import entities.Plane
import entities.Rock
import java.security.SecureRandom

// custom class to handle layout screen draw view
class PlayView(ctx: Context, attrs: AttributeSet) : SurfaceView(ctx, attrs), SurfaceHolder.Callback, Runnable {
    /**
     * Volatile because the UI thread writes it in the surface callbacks while the game thread
     * reads it in run().
     */
    @Volatile private var running: Boolean = false
    private var gameThread: Thread? = null
    /**
     * Milliseconds of play summed by run(). Nothing shown resets it, so it carries over when the
     * surface is recreated.
     */
    private var elapsed: Long = 0
    private val blockPaint = Paint().apply { color = Color.RED }
    /**
     * Read in surfaceCreated to choose cloud range, speed and time limit, so it must be set before
     * the surface exists.
     */
    var level: Int = 0
    private var timeLimit: Long = 60000
    private var speed = 0
    var points = 0
    private var cloudLimit = 0
    private var minX = 0
    private var maxX = 0
    private var minY = 0
    private var maxY = 0
    /**
     * Converts touch distance in pixels to velocity; a 500 px horizontal gap gives dx = 5.
     */
    private var touchScaleX = 0.01
    private var touchScaleY = 0.013
    private lateinit var plane: Plane
    private lateinit var cloud: Cloud
    private lateinit var coin: Coin
    private lateinit var rock: Rock
    private val textPaint = Paint().apply {
        color = Color.GRAY
        textSize = 18f
    }
    private val random: SecureRandom = SecureRandom()

    // method to draw frame
    fun drawFrame(canvas: Canvas) {
        // Filling the whole view first hides everything drawn in the previous frame.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), blockPaint)
        if (cloud.isVisible) { // draw cloud
            canvas.drawBitmap(cloud.bitmap, cloud.x.toFloat(), cloud.y.toFloat(), cloud.paint)
        }
        canvas.drawBitmap(plane.bitmap, plane.x.toFloat(), plane.y.toFloat(), plane.paint) // draw plane
        if (coin.isVisible) { // draw coin
            canvas.drawBitmap(coin.bitmap, coin.x.toFloat(), coin.y.toFloat(), coin.paint)
        }
        if (rock.isVisible) { // draw rock
            // The rock has no bitmap and is drawn as a plain rectangle with its own paint.
            canvas.drawRect(rock.x.toFloat(), rock.y.toFloat(), (rock.x + rock.width).toFloat(), (rock.y + rock.height).toFloat(), rock.paint)
        }
        canvas.drawText(points.toString(), width * 7/16f, height/10f, textPaint) // draw points
        invalidate()
    }

    // method to update positions and check collisions
    fun update(delta: Double){
        // Divisor for the per-frame velocity decay.
        val df1 = 1.01
        // update plane location inside screen
        plane.x = (plane.x + plane.dx * delta).toInt()
        // delta is milliseconds, so dy = 5 over a 16 ms frame moves the plane 80 px.
        plane.y = (plane.y + plane.dy * delta).toInt()
        if(plane.dx != 0) {
            // The integer cut speeds the decay: dx = 10 becomes 9, and dx = 1 becomes 0, so slow
            // drift stops on the next frame.
            plane.dx = (plane.dx / df1).toInt() //make it slower and slower eventually
        }
        if(plane.dy != 0) {
            plane.dy = (plane.dy / df1).toInt()
        }
        var newBmp: Bitmap = plane.originalBitmap //change plane angle to represent vertical movement
        if (plane.dy != 0) {
            val matrix = Matrix()
            matrix.postRotate(if (plane.dy > 0) 30f else 330f)
            // The rotated copy is rebuilt from originalBitmap each frame, so angles never pile up,
            // and a zero dy puts the level image back.
            newBmp = Bitmap.createBitmap(plane.originalBitmap, 0, 0, plane.originalBitmap.width, plane.originalBitmap.height, matrix, true)
        }
        plane.bitmap = newBmp
        // Clamping after the move keeps the plane in a band from width/16 to width/2 and from
        // height/13 to 11*height/13.
        if (plane.x < minX) {
            plane.x = minX
        }
        if (plane.x > maxX) {
            plane.x = maxX
        }
        if (plane.y < minY) {
            plane.y = minY
        }
        if (plane.y > maxY) {
            plane.y = maxY
        }

        //update cloud location
        cloud.x = (cloud.x + cloud.speed * delta).toInt()
        if (cloud.x < cloudLimit) {
            cloud.x = width-1
            // Toggling on each wrap means the cloud shows only on every other pass, and a more
            // negative cloudLimit makes the hidden gap longer.
            cloud.isVisible = !cloud.isVisible
            cloud.y = random.nextInt(height/3)
        }

        //update rock location
        rock.x = (rock.x + rock.speed * delta).toInt()
        if (rock.x < -300) {
            rock.x = width-1
            rock.isVisible = !rock.isVisible
            // With height 1920 the top falls between 960 and 1781, and the next line stretches the
            // rock down to the bottom edge.
            rock.y = height/2+random.nextInt(3 * height/7)
            rock.height = height - rock.y
        }

        //update coin location
        coin.x = (coin.x + coin.speed * delta).toInt()
        if (coin.x < -20) {
            coin.x = width+20
            coin.isVisible = !coin.isVisible
            // Coin tops stay in roughly the upper 43% of the view.
            coin.y = random.nextInt(41 * height/96)
        }

        //check plane-coin collision
        var bool = false
        if (coin.isVisible) {
            // A fresh Rect is built because intersect overwrites it with the overlap.
            if (Rect(plane.x, plane.y, plane.x + plane.width, plane.y + plane.height).intersect(coin.x, coin.y, coin.x + coin.width, coin.y + coin.height)) {
                bool = true
            }
        }
        if (bool) {
            (context as PlayCallBack).onCoinCollected()
            // Hiding the coin right away stops the same coin from scoring again on later frames.
            points++
            coin.isVisible = false
        }

        //check plane-rock collision
        bool = false
        if (rock.isVisible) {
            if (Rect(plane.x, plane.y, plane.x + plane.width, plane.y + plane.height).intersect(rock.x, rock.y, rock.x + rock.width, rock.y + rock.height)) {
                bool = true
            }
        }
        if (bool) {
            running = false // the game is over: the loop ends after this frame
            (context as PlayCallBack).onCrash()
        }

        //check if time has ended
        if (elapsed > timeLimit) {
            // Ending with zero points counts as a crash rather than a finished level.
            running = false
            if (points == 0) {
                (context as PlayCallBack).onCrash()
            } else {
                (context as PlayCallBack).onGameEnd(level, points)
            }
        }
    }
    //catching users touch screen event
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Velocity points from the plane's corner toward the finger, so a far touch pulls
                // harder than a near one.
                plane.dx = ((event.x - plane.x) * touchScaleX).toInt()
                if (plane.dx == 0) {
                    // A gap under 100 px scales to 0, so a minimum step of 1 keeps the plane
                    // moving toward the touch.
                    if (event.x - plane.x > 0) plane.dx = 1
                }
                if (plane.dx == 0) {
                    if (event.x - plane.x < 0) plane.dx = -1
                }
                plane.dy = ((event.y - plane.y) * touchScaleY).toInt()
                if (plane.dy == 0) {
                    if (event.y - plane.y > 0) plane.dy = 1
                }
                if (plane.dy == 0) {
                    if (event.y - plane.y < 0) plane.dy = -1
                }
            }
            else -> return super.onTouchEvent(event)
        }
        // Consuming the down event lets the move events for the same gesture arrive.
        return true
    }

    override fun surfaceCreated(holder: SurfaceHolder) {

        //initialising range screen parameters
        minX = width / 16
        maxX = width / 2
        minY = height / 13
        maxY = height * 11 / 13
        // How far past the left edge the cloud travels before it wraps, so lower levels get longer
        // gaps between clouds.
        cloudLimit = when (level) {
            0 -> -width
            1 -> -width / 2
            2 -> -width / 4
            else -> 0
        }

        // initialising plane
        val bitPlane = BitmapFactory.decodeResource(resources, R.drawable.plane)
        // All sprite sizes are fractions of the view, so they scale with the screen.
        plane = Plane(100, 100, width / 10, height / 13,
            Bitmap.createScaledBitmap(bitPlane, width / 10, height / 13, false))

        // initialising cloud
        val bitLtCloud: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.cloud)
        val bitRtCloud: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.cloud2)
        val bitCloud = Bitmap.createScaledBitmap(bitLtCloud, width / 9, height / 12, false)
        val bitRtaCloud = Bitmap.createScaledBitmap(bitRtCloud, width / 9, height / 12, false)
        // One of the two cloud images is picked at random once and kept for the session.
        cloud = Cloud(width-width/9, height/11, width / 9, height / 12,
            if(random.nextBoolean()) bitCloud else bitRtaCloud)

        // initialising rock
        rock = Rock(width/3, 2 * height/3, width / 16, height/3)

        // initialising coin
        val bitCoin: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.coin)
        coin = Coin(width-1, random.nextInt(10 * height /22), width / 20, width / 20,
            Bitmap.createScaledBitmap(bitCoin, width / 20, width / 20, false))

        // calculating cloud, coin and rock speed
        val speedChoice = when(level) {
            0 -> 0.0008
            1 -> 0.0012
            2 -> 0.0016
            else -> 0.0021
        }
        // With width 1080, level 1 gives 1.296, which truncates to 1 and then is negated to -1.
        // Level 0 gives 0.864, which truncates to 0, so the check below sets it to -1.
        speed = -(width * speedChoice).toInt()
        if(speed == 0) {
            speed = -1
        }
        if (elapsed == 0L) points = 0 // reset points at the level's start, not when the surface comes back
        cloud.speed = speed
        rock.speed = speed
        coin.speed = speed

        // determine time limit level
        timeLimit = when(level) {
            0 -> 20000L
            // Levels 1 and 3 add a random extra, giving 40 to 60 s and 80 to 120 s.
            1 -> 40000L + random.nextInt(20000)
            2 -> 60000L
            else -> 80000L + random.nextInt(40000)
        }
        // About 51 px on a 1080 px wide view.
        textPaint.textSize = width/21f

        // start the game thread only once
        if (!running) {
            running = true // set before the start, or the new loop may see false and end at once
            gameThread = Thread(this)
            gameThread?.start()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // no things to do here
    }
    // stop the game loop and wait for its thread to finish
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        running = false
        var retry = true
        // Joins again after an interrupt, so the method returns only once the loop thread has
        // ended.
        while (retry) {
            try {
                gameThread?.join()
                retry = false
            } catch (e: InterruptedException) {
                // Falls back to a fixed text when the exception has no message.
                Log.e("PlayView Thread Error", e.localizedMessage ?: "Null ret as error")
            }
        }
    }

    // interface class to set up callback functions
    interface PlayCallBack {
        fun onGameEnd(level: Int, points: Int)
        fun onCrash()
        fun onCoinCollected()
    }

    // additional thread for running game
    override fun run() {
        // A placeholder so the finally block always has a value to pass back.
        var canvas = Canvas()
        var currentTime = System.currentTimeMillis()
        while(running) {
            try {
                canvas = holder.lockCanvas() // lock canvas of the surface for drawing
                synchronized(holder) {
                    // Wall time since the last frame, added to the play clock and used as the
                    // movement step.
                    val cycleTime = System.currentTimeMillis() - currentTime
                    elapsed += cycleTime
                    // Drawing runs before update, so each frame shows the state left by the
                    // previous step.
                    drawFrame(canvas)
                    // An exception here, such as a failed PlayCallBack cast, is logged by the
                    // catch below and the loop keeps going.
                    update(cycleTime * 1.0)
                    currentTime += cycleTime
                }
            } catch (e: Exception) {
                Log.e("PlayView Sync Error", e.localizedMessage ?: "Null ret as error")
            } finally {
                try {
                    holder?.unlockCanvasAndPost(canvas) // unlock canvas
                } catch (e: Exception) {
                    Log.e("PlayView Sync Error", e.localizedMessage ?: "Null ret as error")
                }
            }
        }
    }

    // register for surface callbacks
    init {
        // Without this registration, surfaceCreated never runs and the game never starts.
        holder.addCallback(this)
    }
}
