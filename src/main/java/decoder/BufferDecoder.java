package decoder;

import c6.h0_2;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import o5.g_2;
import o5.j_2;
import o5.k_2;

/**
 * Decoder backed by fixed pools of 10 input buffers and 2 output buffers, all created here and
 * then reused. When a pool is empty the dequeue methods return null rather than allocate, so
 * callers must release buffers to make progress.
 */
public abstract class BufferDecoder implements g_2 {

    public final ArrayDeque<InputBuffer> availableInputBuffers;
    public final ArrayDeque<k_2> availableOutputBuffers;
    public final PriorityQueue<InputBuffer> queuedInputBuffers;

    public InputBuffer currentInputBuffer;
    public long sequenceCounter;
    public long positionUs;

    public BufferDecoder() {
        availableInputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 10; i++) {
            availableInputBuffers.add(new InputBuffer());
        }
        availableOutputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 2; i++) {
            availableOutputBuffers.add(new OutputBuffer(this::recycleOutputBuffer));
        }
        queuedInputBuffers = new PriorityQueue<>();
    }

    @Override
    public void a() {
    }

    @Override
    public void flush() {
        // Resets timing and returns every queued input buffer and the one currently held to the
        // pool. Output buffers already handed out are not reclaimed here; they come back only
        // through their release().
        sequenceCounter = 0;
        positionUs = 0;
        while (!queuedInputBuffers.isEmpty()) {
            recycleInputBuffer(h0_2.j(queuedInputBuffers.poll()));
        }
        if (currentInputBuffer != null) {
            recycleInputBuffer(currentInputBuffer);
            currentInputBuffer = null;
        }
    }

    @Override
    public void b(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public j_2 e() {
        // Only one input buffer may be out at a time. It must be passed back through c before
        // another can be taken.
        c6.a_2.g(currentInputBuffer == null);
        if (availableInputBuffers.isEmpty()) {
            return null;
        }
        currentInputBuffer = availableInputBuffers.pollFirst();
        return currentInputBuffer;
    }

    @Override
    public void c(j_2 inputBuffer) {
        c6.a_2.a(inputBuffer == currentInputBuffer);
        InputBuffer bufferDecoderInputBuffer = (InputBuffer) inputBuffer;
        // Decode-only input goes straight back to the pool without being queued or decoded.
        if (bufferDecoderInputBuffer.isDecodeOnly()) {
            recycleInputBuffer(bufferDecoderInputBuffer);
        } else {
            // The sequence number breaks ties between buffers with equal timestamps, so they are
            // decoded in the order they were queued.
            bufferDecoderInputBuffer.sequenceNumber = sequenceCounter++;
            queuedInputBuffers.add(bufferDecoderInputBuffer);
        }
        currentInputBuffer = null;
    }

    @Override
    public k_2 d() {
        // Checked before any input is polled, so no queued buffer is consumed when there is
        // nowhere to put its output.
        if (availableOutputBuffers.isEmpty()) {
            return null;
        }
        // Only buffers timed at or before positionUs are taken. Later ones stay queued until b
        // moves the position forward.
        while (!queuedInputBuffers.isEmpty() && h0_2.j(queuedInputBuffers.peek()).i <= positionUs) {
            InputBuffer inputBuffer = h0_2.j(queuedInputBuffers.poll());
            if (inputBuffer.isEndOfStream()) {
                k_2 outputBuffer = h0_2.j(availableOutputBuffers.pollFirst());
                // end-of-stream flag
                outputBuffer.addFlag(4);
                recycleInputBuffer(inputBuffer);
                return outputBuffer;
            }
            decodeInputBuffer(inputBuffer);
            // Input that produced no output is recycled and the loop continues, so one call may
            // consume several queued buffers.
            if (!hasOutput()) {
                recycleInputBuffer(inputBuffer);
                continue;
            }
            o5.f_2 subtitle = createSubtitle();
            k_2 outputBuffer = h0_2.j(availableOutputBuffers.pollFirst());
            outputBuffer.e(inputBuffer.i, subtitle, Long.MAX_VALUE);
            recycleInputBuffer(inputBuffer);
            return outputBuffer;
        }
        return null;
    }

    public final long getPositionUs() {
        return positionUs;
    }

    public abstract o5.f_2 createSubtitle();

    public abstract boolean hasOutput();

    public abstract void decodeInputBuffer(j_2 inputBuffer);

    public final k_2 dequeueOutputBuffer() {
        return availableOutputBuffers.pollFirst();
    }

    public void recycleOutputBuffer(k_2 outputBuffer) {
        outputBuffer.clear();
        availableOutputBuffers.add(outputBuffer);
    }

    public final void recycleInputBuffer(InputBuffer inputBuffer) {
        inputBuffer.clear();
        availableInputBuffers.add(inputBuffer);
    }

    public static final class InputBuffer extends j_2 implements Comparable<InputBuffer> {

        public long sequenceNumber;

        @Override
        public int compareTo(InputBuffer other) {
            // End-of-stream buffers sort after every other buffer whatever their time, so they
            // leave the queue only once all earlier input has been drained.
            if (isEndOfStream() != other.isEndOfStream()) {
                return isEndOfStream() ? 1 : -1;
            }
            // Only the sign of the difference is used. For example, times 100 and 100 with
            // sequence numbers 3 and 5 give -1, so the first-queued buffer comes out first.
            long timeUsDelta = this.i - other.i;
            if (timeUsDelta == 0) {
                timeUsDelta = sequenceNumber - other.sequenceNumber;
                if (timeUsDelta == 0) {
                    return 0;
                }
            }
            return timeUsDelta > 0 ? 1 : -1;
        }
    }

    public static final class OutputBuffer extends k_2 {

        public r4.g_2.a_2<OutputBuffer> recycler;

        public OutputBuffer(r4.g_2.a_2<OutputBuffer> recycler) {
            this.recycler = recycler;
        }

        @Override
        public final void release() {
            recycler.a(this);
        }
    }
}
