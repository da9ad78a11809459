/*
 * Implements ExoPlayer's SubtitleDecoder around fixed pools of ten input and two output buffers
 * and leaves the text decoding to subclasses. The caller takes one input buffer, fills it and
 * queues it; queued buffers wait in a priority queue ordered by InputBuffer.compareTo.
 * dequeueOutputBuffer drains buffers whose time has been reached, calls decodeInputBuffer,
 * hasOutput and createSubtitle in that order, and wraps the result in a free output buffer. Input
 * buffers go back to their pool through recycleInputBuffer; output buffers return when the caller
 * releases them, which calls back into recycleOutputBuffer.
 */
package decoder;

import com.google.android.exoplayer2.util.Util;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

public abstract class BufferDecoder implements SubtitleDecoder {

    /**
     * Free input buffers; once all ten are out or queued, dequeueInputBuffer returns null.
     */
    public final ArrayDeque<InputBuffer> availableInputBuffers;
    /**
     * Free output buffers; only two exist, so the caller can hold at most two decoded subtitles at
     * once.
     */
    public final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers;
    /**
     * Filled buffers waiting to decode, head first: non-end-of-stream before end-of-stream, then
     * earliest timeUs, then lowest sequence number.
     */
    public final PriorityQueue<InputBuffer> queuedInputBuffers;

    /**
     * The buffer handed out by dequeueInputBuffer and not yet queued; null when none is out.
     */
    public InputBuffer currentInputBuffer;
    /**
     * Stamped onto each queued buffer and then incremented, so buffers with equal timestamps
     * decode in queue order.
     */
    public long sequenceCounter;
    public long positionUs;

    public BufferDecoder() {
        availableInputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 10; i++) {
            availableInputBuffers.add(new InputBuffer());
        }
        availableOutputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 2; i++) {
            // Each output buffer's release comes back to recycleOutputBuffer through this method
            // reference.
            availableOutputBuffers.add(new OutputBuffer(this::recycleOutputBuffer));
        }
        queuedInputBuffers = new PriorityQueue<>();
    }

    @Override
    public void release() {
    }

    @Override
    public void flush() {
        // Only input-side state is reset; output buffers already held by the caller come back only
        // when they are released.
        sequenceCounter = 0;
        positionUs = 0;
        while (!queuedInputBuffers.isEmpty()) {
            // Input buffers are held only in the pool, the queue or currentInputBuffer, so after
            // these steps all ten are free again.
            recycleInputBuffer(Util.castNonNull(queuedInputBuffers.poll()));
        }
        if (currentInputBuffer != null) {
            recycleInputBuffer(currentInputBuffer);
            currentInputBuffer = null;
        }
    }

    @Override
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public SubtitleInputBuffer dequeueInputBuffer() {
        // Only one input buffer may be out at a time. It must be passed back through queueInputBuffer before
        // another can be taken.
        com.google.android.exoplayer2.util.Assertions.checkState(currentInputBuffer == null);
        if (availableInputBuffers.isEmpty()) {
            return null;
        }
        currentInputBuffer = availableInputBuffers.pollFirst();
        return currentInputBuffer;
    }

    @Override
    public void queueInputBuffer(SubtitleInputBuffer inputBuffer) {
        // The queued buffer must be the very one handed out; any other object fails the check
        // before any state changes.
        com.google.android.exoplayer2.util.Assertions.checkArgument(inputBuffer == currentInputBuffer);
        InputBuffer bufferDecoderInputBuffer = (InputBuffer) inputBuffer;
        // Decode-only buffers go back to the pool undecoded and take no sequence number.
        if (bufferDecoderInputBuffer.isDecodeOnly()) {
            recycleInputBuffer(bufferDecoderInputBuffer);
        } else {
            bufferDecoderInputBuffer.sequenceNumber = sequenceCounter++;
            queuedInputBuffers.add(bufferDecoderInputBuffer);
        }
        currentInputBuffer = null;
    }

    @Override
    public SubtitleOutputBuffer dequeueOutputBuffer() {
        // With no free output buffer nothing is decoded, even if input buffers are due; the caller
        // must release one first.
        if (availableOutputBuffers.isEmpty()) {
            return null;
        }
        // Only buffers timed at or before positionUs are taken. Later ones stay queued until setPositionUs
        // moves the position forward.
        while (!queuedInputBuffers.isEmpty() && Util.castNonNull(queuedInputBuffers.peek()).timeUs <= positionUs) {
            InputBuffer inputBuffer = Util.castNonNull(queuedInputBuffers.poll());
            // End-of-stream buffers sort after all others, so one is reached only after every
            // other queued buffer has been taken, and its own timeUs must also be at or before
            // positionUs.
            if (inputBuffer.isEndOfStream()) {
                SubtitleOutputBuffer outputBuffer = Util.castNonNull(availableOutputBuffers.pollFirst());
                // end-of-stream flag
                outputBuffer.addFlag(4);
                recycleInputBuffer(inputBuffer);
                return outputBuffer;
            }
            decodeInputBuffer(inputBuffer);
            // An input that decodes to nothing is recycled and the loop moves on, so one call can
            // consume several due inputs.
            if (!hasOutput()) {
                recycleInputBuffer(inputBuffer);
                continue;
            }
            // createSubtitle reads what decodeInputBuffer just produced, so these calls must stay
            // in this order.
            com.google.android.exoplayer2.text.Subtitle subtitle = createSubtitle();
            SubtitleOutputBuffer outputBuffer = Util.castNonNull(availableOutputBuffers.pollFirst());
            outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
            recycleInputBuffer(inputBuffer);
            return outputBuffer;
        }
        // Also reached when the queue is empty or its head is later than positionUs, for example a
        // head at 2000 with positionUs 1500.
        return null;
    }

    public final long getPositionUs() {
        return positionUs;
    }

    public abstract com.google.android.exoplayer2.text.Subtitle createSubtitle();

    public abstract boolean hasOutput();

    public abstract void decodeInputBuffer(SubtitleInputBuffer inputBuffer);

    /**
     * Takes a free output buffer without decoding anything; returns null when both are in use.
     */
    public final SubtitleOutputBuffer getAvailableOutputBuffer() {
        return availableOutputBuffers.pollFirst();
    }

    public void recycleOutputBuffer(SubtitleOutputBuffer outputBuffer) {
        outputBuffer.clear();
        availableOutputBuffers.add(outputBuffer);
    }

    public final void recycleInputBuffer(InputBuffer inputBuffer) {
        inputBuffer.clear();
        availableInputBuffers.add(inputBuffer);
    }

    public static final class InputBuffer extends SubtitleInputBuffer implements Comparable<InputBuffer> {

        public long sequenceNumber;

        @Override
        public int compareTo(InputBuffer other) {
            // Example: an end-of-stream buffer at 0 against a normal buffer at 5000 returns 1, so
            // the end-of-stream buffer goes after it.
            if (isEndOfStream() != other.isEndOfStream()) {
                return isEndOfStream() ? 1 : -1;
            }
            long timeUsDelta = this.timeUs - other.timeUs;
            if (timeUsDelta == 0) {
                // Equal times fall back to queue order, so sequence 3 sorts before sequence 4; 0
                // results only when the sequence numbers are also equal.
                timeUsDelta = sequenceNumber - other.sequenceNumber;
                if (timeUsDelta == 0) {
                    return 0;
                }
            }
            return timeUsDelta > 0 ? 1 : -1;
        }
    }

    public static final class OutputBuffer extends SubtitleOutputBuffer {

        public com.google.android.exoplayer2.decoder.DecoderOutputBuffer.Owner<OutputBuffer> recycler;

        public OutputBuffer(com.google.android.exoplayer2.decoder.DecoderOutputBuffer.Owner<OutputBuffer> recycler) {
            this.recycler = recycler;
        }

        @Override
        public final void release() {
            // The owner here is BufferDecoder.recycleOutputBuffer, which clears the buffer and
            // puts it back in the free pool.
            recycler.releaseOutputBuffer(this);
        }
    }
}
