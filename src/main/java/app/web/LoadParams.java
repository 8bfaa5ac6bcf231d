/*
 * Holds the title, URL and method for a page load; toString prints only the URL.
 */
package app.web;

public class LoadParams {

  public String title;

  public String url;

  public String method;

  @Override
  public String toString() {
    return "LoadParams{" +
        "url='" + url + '\'' +
        '}';
  }
}
