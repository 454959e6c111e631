package app.llm

import java.io.IOException

/**
 * An LLM provider answered with a non-2xx HTTP status. The settings screen shows it as
 * "HTTP <statusCode>"; the agent speaks [message].
 */
class HttpException(val statusCode: Int) : IOException("Сервер ответил ошибкой HTTP $statusCode")
