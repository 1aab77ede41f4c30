package app.crypto

import android.net.Uri
import app.network.ConnectionFactory
import javax.net.ssl.HttpsURLConnection

/** Opens an HTTPS connection to this uri the way the app's other requests are opened. */
fun Uri.openHttpsConnection(): HttpsURLConnection =
    ConnectionFactory.create(toString()).also { ConnectionFactory.configure(it, null) }
