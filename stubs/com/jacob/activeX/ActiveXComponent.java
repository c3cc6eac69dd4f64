package com.jacob.activeX;

import com.jacob.com.JacobException;
import com.jacob.com.Variant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import excel.ExcelApp;

/**
 * Stand-in for JACOB's ActiveXComponent, for machines without COM: it holds one object of the
 * in-memory Excel in stubs/excel and reaches a member by its name, a read or a call finding the
 * method with as many parameters as arguments, a write passing the value.
 */
public class ActiveXComponent {

	private Object target;

	/**
	 * Only the Excel.Application ProgID is accepted here; JACOB creates whatever COM object a
	 * registered ProgID names.
	 */
	public ActiveXComponent(String progId) {
		if (!"Excel.Application".equals(progId)) {
			throw new JacobException("Can't get object clsid from progid " + progId);
		}
		target = new ExcelApp();
	}

	private ActiveXComponent() {
	}

	private static ActiveXComponent of(Object target) {
		ActiveXComponent component = new ActiveXComponent();
		component.target = target;
		return component;
	}

	/**
	 * JACOB dispatches the member through COM; here the first public Java method with that name
	 * and argument count is invoked by reflection, so overloads are told apart by count alone.
	 */
	private Object call(String member, Object... args) {
		if (target == null) {
			throw new JacobException("Nothing has no member " + member);
		}
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i] instanceof Variant ? ((Variant) args[i]).toJavaObject() : args[i];
			args[i] = arg instanceof ActiveXComponent ? ((ActiveXComponent) arg).target : arg;
		}
		for (Method method : target.getClass().getMethods()) {
			if (method.getName().equals(member) && method.getParameterCount() == args.length) {
				try {
					return method.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw new JacobException(member + ": " + e.getCause());
				} catch (ReflectiveOperationException | IllegalArgumentException e) {
					throw new JacobException(member + ": " + e);
				}
			}
		}
		throw new JacobException(target.getClass().getSimpleName() + " has no member " + member);
	}

	public Variant getProperty(String name) {
		return new Variant(call(name));
	}

	public ActiveXComponent getPropertyAsComponent(String name) {
		return of(call(name));
	}

	public boolean getPropertyAsBoolean(String name) {
		return (Boolean) call(name);
	}

	public int getPropertyAsInt(String name) {
		return ((Number) call(name)).intValue();
	}

	public String getPropertyAsString(String name) {
		return (String) call(name);
	}

	public void setProperty(String name, int value) {
		call(name, value);
	}

	public void setProperty(String name, boolean value) {
		call(name, value);
	}

	public void setProperty(String name, String value) {
		call(name, value);
	}

	public void setProperty(String name, Variant value) {
		call(name, value);
	}

	public Variant invoke(String name) {
		return new Variant(call(name));
	}

	public Variant invoke(String name, String arg) {
		return new Variant(call(name, arg));
	}

	public Variant invoke(String name, Variant arg) {
		return new Variant(call(name, arg));
	}

	public ActiveXComponent invokeGetComponent(String name) {
		return of(call(name));
	}

	public ActiveXComponent invokeGetComponent(String name, Variant arg) {
		return of(call(name, arg));
	}

	public ActiveXComponent invokeGetComponent(String name, Variant arg1, Variant arg2) {
		return of(call(name, arg1, arg2));
	}

	public void safeRelease() {
		target = null;
	}
}
