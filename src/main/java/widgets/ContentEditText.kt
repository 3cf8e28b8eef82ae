package widgets

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText

/** An EditText that takes committed content: its receiver is the listener set on it, else its own text insertion. */
class ContentEditText(context: Context) : AppCompatEditText(context)
