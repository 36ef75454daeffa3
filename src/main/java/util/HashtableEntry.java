package util;

/**
 * One entry of HashList: the key, its hash code and the value.
 */
class HashtableEntry {

	int hash;
	Object key;
	Object value;
}
