package com.vivo.ic.jsonparser;

public class JsonParserUtil {
}
