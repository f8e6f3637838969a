/*
 * Has no fields or methods, so an instance carries meaning only by its type.
 */
package com.zenmerex.hbjwjc.home;

public class E_UserCenterClick {
}
