/*
 * Empty class with no fields or methods, so it carries no state or behaviour.
 */
package com.torbelor.zwy.ui;

public class ImageStub
{
}
