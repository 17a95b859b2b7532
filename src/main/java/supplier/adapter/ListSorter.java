/*
 * Sorts a list in place by the value a named no-argument getter returns on each element, called
 * through reflection. The result is compared as an int when numeric is true and otherwise as its
 * toString text, ascending unless sort is "desc".
 */
package supplier.adapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public  class ListSorter<T> 
{
	public void sort(List<T> list, final String method, final String sort, 
			final Boolean numeric)
	{
		Collections.sort(list, new Comparator<T>()
		{
			@Override 
			public int compare(T o1, T o2)									
									
			{
				int result = 0;
				try
				{
					// Example, descending and numeric: getter values 3 and 5 give i2 > i1, so
					// compare returns 1 and 5 sorts ahead of 3.
					if (numeric)
					{
						Method m1 = ((o1.getClass().getMethod(method)));
						Method m2 = ((o2.getClass().getMethod(method)));
						
						// The getter must return an Integer for this cast and unboxing.
						int i1 = (Integer)m1.invoke(o1);
						int i2 = (Integer)m2.invoke(o2);
						if (sort != null && "desc".equals(sort)) // 倒序
						{
							if(i2 > i1)
							{
								return 1;
							}
							else if (i2 == i1)
							{
								return 0;
							}
							return -1;
						}
						else // 正序
						{
							if(i1 > i2)
							{
								return 1;
							}
							else if (i2 == i1)
							{
								return 0;
							}
							return -1;
						}
					}
					else //字符串排序
					{
						Method m1 = ((o1.getClass().getMethod(method)));
						Method m2 = ((o2.getClass().getMethod(method)));
						if (sort != null && "desc".equals(sort)) // 倒序
						{
							return m2.invoke(o2).toString().compareTo(m1.invoke(o1).toString());
						}
						else // 正序
						{
							return m1.invoke(o1).toString().compareTo(m2.invoke(o2).toString());
						}
					}
				}
				catch (NoSuchMethodException ne)
				{
				}
				catch (IllegalArgumentException e) 
				{
					e.printStackTrace();
				}
				catch (IllegalAccessException e) 
				{
					e.printStackTrace();
				} 
				catch (InvocationTargetException e) 
				{
					e.printStackTrace();
				}
				// Reached only when a reflection call fails: the pair then compares as equal, so
				// such elements keep their relative order.
				return result;
			}	
		});
	}
}
