// Stand-in for AndEngine's TMXLoadException: a level file could not be read.
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {
    public TMXLoadException(Throwable pThrowable) {
        super(pThrowable);
    }
}
