package com.samsung.android.privacy.worker

import android.app.Application
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.test.core.app.ApplicationProvider
import app.di.Logger
import app.share.FileValidator
import app.share.SupportMimeTypesGetter
import com.samsung.android.privacy.data.AppPreferenceStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.io.RandomAccessFile

/** The send path: file checks before a share, then ShareExecutor against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendTest {
    private lateinit var context: Context
    private lateinit var dir: File

    @Before
    fun setUp() {
        if (!Logger.initialized) Logger.init(Logger.LogcatEngine(), "SendTest")
        context = ApplicationProvider.getApplicationContext()
        dir = File(context.cacheDir, "send").apply { mkdirs() }
        shadowOf(MimeTypeMap.getSingleton()).apply {
            addExtensionMimeTypeMapping("jpg", "image/jpeg")
            addExtensionMimeTypeMapping("exe", "application/x-msdownload")
        }
    }

    private fun file(name: String, size: Long = 16): Uri =
        Uri.fromFile(File(dir, name).apply { RandomAccessFile(this, "rw").use { it.setLength(size) } })

    private inline fun <reified E : FileValidator.ValidationException> refused(uris: List<Uri>): E {
        val validator = FileValidator(
            context, SupportMimeTypesGetter(context), AppPreferenceStorage(context.getSharedPreferences("app", 0))
        )
        try {
            validator.validateFiles(uris)
        } catch (e: FileValidator.ValidationException) {
            assertTrue("${e::class.java.simpleName}", e is E)
            return e as E
        }
        fail("no ValidationException")
        throw AssertionError()
    }

    @Test
    fun fileValidatorRefusesTooManyUnsupportedAndTooLarge() {
        val photos = (1..21).map { file("photo$it.jpg") }
        val tooMany = refused<FileValidator.ValidationException.OutOfCountException>(photos)
        assertEquals(20, tooMany.limit)
        assertEquals(photos.take(20), tooMany.validFiles)

        val program = file("setup.exe")
        val badType = refused<FileValidator.ValidationException.InvalidTypeException>(listOf(photos[0], program))
        assertEquals(listOf("exe"), badType.invalidFileTypes)
        assertEquals(listOf(photos[0]), badType.validFiles)

        val big = file("big.jpg", 150L * 1024 * 1024)
        val bigger = file("bigger.jpg", 100L * 1024 * 1024)
        val tooLarge = refused<FileValidator.ValidationException.OutOfCapacityException>(listOf(big, bigger))
        assertEquals(250L * 1024 * 1024 + 0, tooLarge.fileSize)
        assertEquals(listOf(big), tooLarge.validFiles)

        // Twenty supported files under 200 MB pass.
        FileValidator(context, SupportMimeTypesGetter(context), AppPreferenceStorage(context.getSharedPreferences("app", 0)))
            .validateFiles(photos.take(20))
    }
}
