package pl.syrivik.bch.exception;

/**
 * Exception indicating problem with decoding message.
 * Too many errors -> cannot process.
 */
public class UncorrectableErrorsException extends Exception {}
