package com.selvirio.igoshow.model.data;

/**
 * A ward (guard) of an anchor: a user with no fields of its own.
 */
public class WardInfo extends UserInfo {
}
