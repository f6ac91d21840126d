package com.belrozo.videobox.conference.model.data;

/**
 * The payload of an event that carries no data.
 */
public class EmptyResult {
}
