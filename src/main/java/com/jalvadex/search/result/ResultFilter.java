/*
 * Serializable Lombok @Data bean holding names, a type, a maximum and a selection flag.
 */
package com.jalvadex.search.result;

import java.io.Serializable;

import lombok.Data;

@Data
public class ResultFilter implements Serializable
{
	private String name;
	private String type;
	private String typeId;
	private Integer max;
	private String selectedName;
	private boolean selected;
}
