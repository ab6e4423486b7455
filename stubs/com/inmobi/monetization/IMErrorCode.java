package com.inmobi.monetization;

/** Stand-in for the InMobi SDK's error codes: the one that the stand-in ads answer with. */
public enum IMErrorCode {
	INVALID_REQUEST
}
