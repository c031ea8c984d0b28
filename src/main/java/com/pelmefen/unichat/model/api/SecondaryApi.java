package com.pelmefen.unichat.model.api;

/**
 * Client interface for the secondary base URL.
 */

public interface SecondaryApi {
}
