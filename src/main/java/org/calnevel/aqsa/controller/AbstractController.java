/*
 * Abstract base that binds controllers to the Controller interface without adding members.
 */
package org.calnevel.aqsa.controller;

import org.calnevel.aqsa.Controller;

public abstract class AbstractController implements Controller {

}
