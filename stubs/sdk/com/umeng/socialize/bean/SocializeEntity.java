// Stand-in for the Umeng social SDK's per-service entity, handed to client listeners.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
