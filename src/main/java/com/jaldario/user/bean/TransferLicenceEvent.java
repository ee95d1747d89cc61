/*
 * Declares an empty class with no fields or methods.
 */
package com.jaldario.user.bean;

public class TransferLicenceEvent {
}
