/*
 * Declares an empty class with no fields or methods.
 */
package com.meldemex.afacsign;

public class DownloadAnotherMethod {

}
