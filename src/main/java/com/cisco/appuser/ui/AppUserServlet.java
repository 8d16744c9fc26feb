package com.cisco.appuser.ui;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves the Application User pages at /appuser?page=NAME and sends /help?file=NAME to the
 * help file for the browser's languages.
 */
public class AppUserServlet extends HttpServlet {
    private final AppUserUIBuilder builder = new AppUserUIBuilder();

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
	String languages = request.getHeader("Accept-Language");

	if (request.getServletPath().equals("/help")) {
	    // searchHelpFile puts the locale straight after the folder, so it must end with a separator.
	    String instPath = getServletContext().getRealPath("/");
	    if (!instPath.endsWith(File.separator))
		instPath += File.separator;
	    // The help lookup gets an empty string when the browser sends no Accept-Language; getPage
	    // takes the raw header, which may be null.
	    String helpFile = builder.getHelpFile(instPath, request.getParameter("file"), languages == null ? "" : languages);
	    if (helpFile == null)
		response.sendError(HttpServletResponse.SC_NOT_FOUND);
	    else
		response.sendRedirect(helpFile);
	    // Help requests end here and never fall through to page rendering.
	    return;
	}

	String page = request.getParameter("page");
	// With no page parameter the userplugins page is served.
	String html = builder.getPage(page == null ? "userplugins" : page, languages, request.getHeader("Accept-Charset"));
	// An empty page means no template was found, so the request answers 404.
	if (html.length() == 0) {
	    response.sendError(HttpServletResponse.SC_NOT_FOUND);
	    return;
	}
	response.setContentType("text/html; charset=UTF-8");
	response.getWriter().write(html);
    }
}
