package com.selvelin.ep.standards;

/*
 * A named stylesheet parameter, handed to Transformer.setParameter by TransformUtils.
 */
public class TransformParameter {

	public String name;
	public Object value;

	public TransformParameter(String name, Object value) {
		this.name = name;
		this.value = value;
	}
}
