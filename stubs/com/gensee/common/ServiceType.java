/* Stand-in for the Gensee live-class SDK's ServiceType: the kind of room InitParam joins. */
package com.gensee.common;

public enum ServiceType {
	WEBCAST, TRAINING
}
