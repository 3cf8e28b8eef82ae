/*
 * Handles a tapped push message by reading an articleUrl from its JSON custom data and stripping
 * the scheme and host. It then opens MainActivity with the remaining path as
 * EXTRA_ARTICLE_URL_PATH.
 */
package com.evnorix.markiza

import android.content.Intent

import androidx.annotation.Keep

import com.pushwoosh.notification.NotificationServiceExtension
import com.pushwoosh.notification.PushMessage

import org.json.JSONObject

@Keep
class TheNotificationService : NotificationServiceExtension() {

    companion object {
        private val ARTICLE_URL_REGEX = Regex("[^\\/]+\\/\\/[^\\/]+")
    }

    override fun startActivityForPushMessage(message: PushMessage) {
        val articleUrl = try {
            // Null or malformed custom data throws here and yields a null path through the catch
            // below.
            val json = JSONObject(message.customData!!)
            val url = if (json.has("articleUrl")) json.getString("articleUrl") else null
            url?.let {
                ARTICLE_URL_REGEX.replace(it, "")
            }
        } catch (e: Exception) { null }

        // The extra reaches MainActivity through onCreate or onNewIntent, depending on how the
        // activity is started.
        val intent = Intent(applicationContext, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("EXTRA_ARTICLE_URL_PATH", articleUrl)
        applicationContext?.startActivity(intent)
    }
}
