/*
 * Callback taking a string that may fail with ChannelAlreadyExistException or IOException.
 */
package app.share;

import app.share.ChannelInserter.ChannelInserterException.ChannelAlreadyExistException;

import java.io.IOException;

public interface ThrowingConsumer {
    void accept(String str) throws ChannelAlreadyExistException, IOException;
}
