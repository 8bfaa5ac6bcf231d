/*
 * Empty Serializable base extended by request body classes.
 */
package com.transsion.belvavan.paysdk.account.bean;

import java.io.Serializable;

public class BaseRequest implements Serializable {
}
