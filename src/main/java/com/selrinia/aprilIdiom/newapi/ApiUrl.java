package com.selrinia.aprilIdiom.newapi;

/**
 * The backend's addresses; the service's paths are absolute and the host comes from the stored API
 * host.
 */
public interface ApiUrl {
}
