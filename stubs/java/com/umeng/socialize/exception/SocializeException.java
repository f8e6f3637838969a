// Stand-in for the Umeng social SDK 4.x (share and sign-in, no SDK or platform app here): an authorisation error.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
}
