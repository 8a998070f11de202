/*
 * Checks CameraComponentAdapter's factory methods, generated protobuf message methods, and the
 * ImmutableZoomState and CaptureInfoWrapper snapshots under Robolectric. The adapter's apply
 * overloads build spec, cipher and provider objects from a context. dynamicMethod is called with
 * integer selectors, and each returned value is asserted.
 */
package support

import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.TagBundle
import app.camera.analysis.ContextBoundProvider
import app.camera.analysis.ZoomState
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.RawMessageInfo
import com.it_nomads.fluttersecurestorage.ciphers.RSACipherOAEPImplementation
import com.it_nomads.fluttersecurestorage.ciphers.StorageCipherGCMImplementation
import common.ContextSpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import proto.LatLngMessage
import proto.ProtoStatusMessage
import proto.ProtoStatusMessageBuilder
import proto.StatusCodeVerifier

@RunWith(RobolectricTestRunner::class)
class SupportTest {
    @Test
    fun cipherFactories() {
        val context = RuntimeEnvironment.getApplication()
        // The number given to the adapter chooses what apply builds from the same context: 8 gives
        // a ContextSpec with minSdk 23, and 0 gives an RSA OAEP cipher.
        val spec = CameraComponentAdapter(8).apply(context)
        assertEquals(ContextSpec::class.java to 23, spec.javaClass to spec.minSdk)
        assertTrue(CameraComponentAdapter(0).apply(context) is RSACipherOAEPImplementation)
        // The two-argument form builds a ContextBoundProvider for 10 and a GCM storage cipher for
        // 0.
        assertEquals(ContextBoundProvider::class.java, CameraComponentAdapter(10).apply(context, spec).javaClass)
        assertTrue(CameraComponentAdapter(0).apply(context, spec) is StorageCipherGCMImplementation)
        // An argument of any other type gives null.
        assertNull(CameraComponentAdapter(0).apply(listOf(1)))
    }

    @Test
    fun protobufMessages() {
        val latLng = LatLngMessage.getDefaultInstance()
        val status = ProtoStatusMessage.getDefaultInstance()
        for (message in listOf(latLng, status)) {
            // For both messages, selector 4 makes a new instance of the same class, 5 a builder
            // tied to the default instance, 6 the default instance itself, and 3 a RawMessageInfo
            // for it.
            assertNotSame(message, message.dynamicMethod(4, null))
            assertEquals(message.javaClass, message.dynamicMethod(4, null).javaClass)
            assertSame(message, (message.dynamicMethod(5, null) as ProtoStatusMessageBuilder).defaultInstance)
            assertSame(message, message.dynamicMethod(6, null))
            assertSame(message, (message.dynamicMethod(3, null) as RawMessageInfo).defaultInstance)
        }
        // The lat-lng message info carries three empty strings, and the status message's third
        // object is the StatusCodeVerifier singleton.
        assertArrayEquals(arrayOf<Any>("", "", ""), (latLng.dynamicMethod(3, null) as RawMessageInfo).objects)
        assertSame(StatusCodeVerifier.INSTANCE, (status.dynamicMethod(3, null) as RawMessageInfo).objects[2])
        val fresh = LatLngMessage()
        // Selector 1 reads a byte flag that starts at 2 on a new message. Selector 2 with null
        // sets it to 0, and with a non-null argument sets it to 1. The default status message
        // reports 1, and its selector 2 returns null.
        assertEquals(2.toByte(), fresh.dynamicMethod(1, null))
        fresh.dynamicMethod(2, null)
        assertEquals(0.toByte(), fresh.dynamicMethod(1, null))
        fresh.dynamicMethod(2, fresh)
        assertEquals(1.toByte(), fresh.dynamicMethod(1, null))
        assertEquals(1.toByte(), status.dynamicMethod(1, null))
        assertNull(status.dynamicMethod(2, null))
        // The default instances hold zero coordinates, empty strings and status code 1.
        assertEquals(listOf(0.0, 0.0), listOf(latLng.latitude, latLng.longitude))
        assertEquals(listOf("", "", "", 1), listOf(status.title, status.subtitle, status.description, status.statusCode))
    }

    @Test
    fun zoomAndCaptureInfo() {
        val zoom = object : ZoomState {
            override val zoomRatio = 2f
            override val maxZoomRatio = 8f
            override val minZoomRatio = 1f
            override val linearZoom = 0.5f
        }
        // The snapshot equals one built from the same four values, with the same hash code, and
        // differs when linearZoom differs.
        val snapshot = ImmutableZoomState.fromZoomState(zoom)
        val same = ImmutableZoomState(2f, 8f, 1f, 0.5f)
        assertEquals(same to same.hashCode(), snapshot to snapshot.hashCode())
        assertNotEquals(ImmutableZoomState(2f, 8f, 1f, 0.6f), snapshot)
        // toString lists the four values in constructor order.
        assertEquals("ImmutableZoomState{zoomRatio=2.0, maxZoomRatio=8.0, minZoomRatio=1.0, linearZoom=0.5}", snapshot.toString())
        val bundle = TagBundle()
        // Metadata and timestamp come from the capture result, and the rotation is 0.
        val info = CaptureInfoWrapper(CameraCaptureResult(bundle, 42L))
        assertEquals(Triple(bundle, 42L, 0), Triple(info.metadata, info.timestamp, info.rotationDegrees))
    }
}
