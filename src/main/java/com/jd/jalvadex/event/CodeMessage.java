package com.jd.jalvadex.event;

/**
 * Mutable holder pairing an int code with a message string, both public.
 */
public class CodeMessage {

    public int code;
    public String message;

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
