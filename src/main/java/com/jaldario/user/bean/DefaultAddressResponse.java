package com.jaldario.user.bean;

/**
 * The default address comes from the same list call as AddressEntity and uses a subset of its fields.
 */
public class DefaultAddressResponse extends AddressEntity {
}
