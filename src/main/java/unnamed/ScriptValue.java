/*
 * Interface for values in a script runtime: conversion to string, boolean and number, copying,
 * property invocation through a ServiceHub, and property iteration. The constants give shared
 * single instances for undefined, null, both booleans, the empty string and the continue, break
 * and return signals.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public interface ScriptValue {

	UndefinedValue UNDEFINED = new UndefinedValue();

	NullValue NULL = new NullValue();

	ControlSignal CONTINUE = new ControlSignal("continue");

	ControlSignal BREAK = new ControlSignal("break");

	ControlSignal RETURN = new ControlSignal("return");

	BooleanValue TRUE = new BooleanValue(Boolean.TRUE);

	BooleanValue FALSE = new BooleanValue(Boolean.FALSE);

	CharWrapper EMPTY_STRING = new CharWrapper("");

	public String asString();

	public Boolean asBoolean();

	public Double asNumber();

	public ScriptValue copyValue();

	public ScriptValue invoke(String property, ServiceHub hub, ArrayList args);

	Iterator propertyIterator();
}
