/*
 * Declares an empty class, so deserializing into it keeps no data.
 */
package com.jaldario.user.bean;

public class TransferResponse {
}
