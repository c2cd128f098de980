// Stand-in for the synthetic view properties that the Kotlin Android Extensions Gradle plugin generates
// for layout activity_camera_preview21 (the plugin does not exist here): the views the Kotlin code
// uses, looked up by id in the activity.
package kotlinx.android.synthetic.main.activity_camera_preview21

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.eltefen.codebhak.R

/**
 * Each read calls findViewById again and caches nothing; the !! throws when the id is not in the
 * activity's current layout.
 */
val Activity.capture: View get() = findViewById<View>(R.id.capture)!!

val Activity.closeCamera: View get() = findViewById<View>(R.id.closeCamera)!!

val Activity.languageImage: ImageView get() = findViewById<ImageView>(R.id.languageImage)!!
