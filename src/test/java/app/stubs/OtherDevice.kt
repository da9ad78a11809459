package app.stubs

import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit

/**
 * A second phone beside the test's own: another JVM running the app under Robolectric (GlobalApplication
 * from the manifest) with its own number and push token, against the same stub server. [phone] is a
 * nested class of the test (surefire runs no nested class by itself) extending [Phone];
 * [run] calls one of its public methods by name there, with text arguments, and returns its result as text.
 */
class OtherDevice(phone: Class<*>, number: String, pushToken: String) : AutoCloseable {
    private val process: Process = ProcessBuilder(
            File(System.getProperty("java.home"), "bin/java").path,
            "-Xmx2g", "-Drobolectric.usePreinstrumentedJars=false", "--add-opens", "java.base/java.io=ALL-UNNAMED",
            "-Dprivateshare.server.url=" + System.getProperty("privateshare.server.url"),
            "-Dprivateshare.phone.numbers=$number", "-Dprivateshare.push.token=$pushToken",
            "-cp", System.getProperty("java.class.path"),
            "org.junit.runner.JUnitCore", phone.name
    ).redirectError(ProcessBuilder.Redirect.INHERIT).start()
    private val input = process.inputStream.bufferedReader()
    private val output = process.outputStream.bufferedWriter()

    fun run(step: String, vararg args: String): String {
        output.write((listOf(step) + args).joinToString("\t") + "\n")
        output.flush()
        while (true) {
            val line = input.readLine() ?: throw AssertionError("$step: the other device stopped")
            // JUnitCore's progress dots may stand before the answer on its line
            when {
                DONE in line -> return line.substringAfter(DONE).replace(NEWLINE, "\n")
                FAILED in line -> throw AssertionError("$step on the other device:\n" + line.substringAfter(FAILED).replace(NEWLINE, "\n"))
                else -> println("  [other] $line")
            }
        }
    }

    override fun close() {
        output.close()
        if (!process.waitFor(60, TimeUnit.SECONDS)) process.destroyForcibly()
    }

    /** The other device's side: sets up the device as TestDevice does, then runs the steps [run] sends. */
    @RunWith(RobolectricTestRunner::class)
    abstract class Phone {
        companion object {
            @JvmStatic
            @BeforeClass
            fun device() = TestDevice.start(System.getProperty("privateshare.push.token"))
        }

        @Before
        open fun boot() = TestDevice.boot(RuntimeEnvironment.getApplication())

        @Test
        fun serve() = serve(this)
    }

    companion object {
        private const val DONE = "@@done "
        private const val FAILED = "@@failed "
        private const val NEWLINE = "@@n"

        /** The other device's side: runs the steps [OtherDevice.run] sends until the test closes it. */
        fun serve(phone: Any) {
            val steps = System.`in`.bufferedReader()
            while (true) {
                val parts = (steps.readLine() ?: return).split("\t")
                val method = phone.javaClass.methods.single { it.name == parts[0] }
                try {
                    val result = method.invoke(phone, *parts.drop(1).toTypedArray())
                    println(DONE + (result?.toString() ?: "").replace("\n", NEWLINE))
                } catch (e: InvocationTargetException) {
                    println(FAILED + e.cause!!.stackTraceToString().replace("\n", NEWLINE))
                }
            }
        }
    }
}
